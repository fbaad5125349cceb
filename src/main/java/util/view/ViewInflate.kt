/*
 * Inflates a layout with this ViewGroup's layout params without adding the view to it.
 */
package util.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateView(@LayoutRes layoutResId: Int): View{
    return  LayoutInflater.from(context).inflate(layoutResId,this,false)
}
