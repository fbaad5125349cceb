/*
 * Creates ViewBinding instances by reflection from a binding type given as a generic argument
 * somewhere in the owner's superclass chain. This lets a parameterized Activity or Fragment base
 * class inflate its binding without naming it. Both public overloads find the class through
 * withGenericBindingClass and call its static inflate method. When the result is a
 * ViewDataBinding, they then attach a lifecycle owner.
 */
package app.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

object ViewBindingUtils {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
        return withGenericBindingClass<VB>(genericOwner) { clazz ->
            clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        }.bindLifecycle(genericOwner)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB {
        // Boolean::class.java is the primitive boolean class, so this matches the
        // inflate(LayoutInflater, ViewGroup, boolean) signature.
        return withGenericBindingClass<VB>(genericOwner) { clazz ->
            clazz.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, layoutInflater, parent, attachToParent) as VB
        }.bindLifecycle(genericOwner)
    }

    // Walks up the class hierarchy and tries each generic argument as the binding class
    @Suppress("UNCHECKED_CAST")
    private fun <VB : ViewBinding> withGenericBindingClass(
        genericOwner: Any,
        obtainVB: (Class<VB>) -> VB
    ): VB {
        // genericSuperclass is always the parameterized form of genericDeclaration, so each
        // ancestor's type arguments are checked once, nearest first.
        var genericSuperclass = genericOwner.javaClass.genericSuperclass
        var genericDeclaration = genericOwner.javaClass.superclass
        while (genericDeclaration != null) {
            if (genericSuperclass is ParameterizedType) {
                for (type in genericSuperclass.actualTypeArguments) {
                    try {
                        // Arguments that are not classes, or classes without a matching inflate
                        // method, are skipped; the first one that inflates wins.
                        return obtainVB(type as Class<VB>)
                    } catch (e: NoSuchMethodException) {
                        continue
                    } catch (e: ClassCastException) {
                        continue
                    } catch (e: InvocationTargetException) {
                        // Errors thrown inside inflate are unwrapped from nested
                        // InvocationTargetException layers and rethrown as the root cause, instead
                        // of trying the next argument.
                        var sub: Throwable? = e
                        while (sub is InvocationTargetException) {
                            sub = sub.cause
                        }
                        throw sub
                            ?: IllegalArgumentException("ViewBinding generic was found, but creation failed.")
                    }
                }
            }
            genericSuperclass = genericDeclaration.genericSuperclass
            genericDeclaration = genericDeclaration.superclass
        }
        throw IllegalArgumentException("There is no generic of ViewBinding.")
    }

    private fun <VB : ViewBinding> VB.bindLifecycle(owner: Any): VB {
        // Fragments bind to their view lifecycle owner so that data-bound observers follow the
        // view's lifetime; non-data bindings are returned untouched.
        if (this is ViewDataBinding && owner is ComponentActivity) {
            lifecycleOwner = owner
        } else if (this is ViewDataBinding && owner is Fragment) {
            lifecycleOwner = owner.viewLifecycleOwner
        }
        return this
    }
}
