/*
 * Adds a suppressed throwable by calling Throwable's methods through reflection rather than
 * directly. The holder object looks the methods up from Throwable's public methods once, on first
 * access, and addSuppressed then invokes the stored Method. Subclasses can override addSuppressed,
 * as SafeSuppressor does, and createStrategy.
 */
package throwables

import java.lang.reflect.Method
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

//***************************************************************************************************
//
/// \brief        Suppression of Throwables
//
//***************************************************************************************************

open class ThrowableSuppressor
{
   //================================================================================================
   // Properties
   //================================================================================================

   private object SuppressionMethods
   {
      val addSuppressedMethod: Method?
      val getSuppressedMethod: Method?

      //=============================================================================================
      // Constructor
      //=============================================================================================

      init
      {
         val methods = Throwable::class.java.methods
         // Matching the single Throwable parameter picks that exact overload. The result stays
         // null if no such public method exists.
         addSuppressedMethod = methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
         getSuppressedMethod = methods.find { it.name == "getSuppressed" }
      }
   }

   //================================================================================================
   // Methods
   //================================================================================================

   open fun createStrategy(): SuppressionStrategy
   {
      // Each call builds a new default strategy. Subclasses may return their own.
      return DefaultSuppressionStrategy()
   }

   open fun addSuppressed(throwable: Throwable, suppressed: Throwable)
   {
      // If the lookup found nothing, this does nothing. Exceptions thrown by the invoked method
      // arrive wrapped in InvocationTargetException.
      SuppressionMethods.addSuppressedMethod?.invoke(throwable, suppressed)
   }

}
