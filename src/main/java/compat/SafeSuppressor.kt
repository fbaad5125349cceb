/*
 * Extends the reflective suppressor with an SDK check. The holder object reads the Android SDK
 * level through reflection once, when it is first accessed. addSuppressed then calls
 * Throwable.addSuppressed directly, or falls back to the base class's reflective call.
 */
package compat

import throwables.ThrowableSuppressor

//***************************************************************************************************
//
/// \brief        Suppression of Throwables
//
//***************************************************************************************************

open class SafeSuppressor : ThrowableSuppressor()
{
   //================================================================================================
   // Properties
   //================================================================================================

   private object SdkVersionHolder
   {
      // Reflection lets this run off Android too: a missing Build class, a non-Int value or a
      // level of 0 or below all yield null.
      val sdkInt: Int? = runCatching {
         val buildClass = Class.forName("android.os.Build\$VERSION")
         val sdkVersionField = buildClass.getField("SDK_INT")
         sdkVersionField.get(null) as? Int
      }.getOrNull()?.takeIf { it > 0 }
   }


   //================================================================================================
   // Methods
   //================================================================================================

   // An unknown SDK version counts as supported
   private fun isAtLeastSdk(sdkInt: Int): Boolean
   {
      return SdkVersionHolder.sdkInt == null || SdkVersionHolder.sdkInt >= sdkInt
   }

   override fun addSuppressed(throwable: Throwable, suppressed: Throwable)
   {
      // For example, a level of 18 goes to the base class, while 19, 30 or an unknown level call
      // the method directly.
      if (isAtLeastSdk(19))
      {
         throwable.addSuppressed(suppressed)
      }
      else
      {
         super.addSuppressed(throwable, suppressed)
      }
   }


}
