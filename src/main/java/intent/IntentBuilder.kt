/*
 * Wraps one Intent made by the given factory and offers chainable setters. Each flag method adds
 * to the existing flags instead of replacing them.
 */
package intent

import android.content.Intent
import app.context.AppContext

/**
 * 构造函数传入intent构造器即可
 */
class IntentBuilder(createIntent:() -> Intent) {

   /**
    * The factory runs once, when the builder is constructed.
    */
   val intent = createIntent.invoke()

    /**
     * 设置intent的Package为本应用包名
     */
    fun setAppPackage() = apply{
        intent.setPackage(AppContext.packageName)
        return@apply
    }

    /**
     * 启动相同Activity，不会保持在同一个task栈中
     */
    fun withFlagNewTask() = apply{
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return@apply
    }

    /**
     * 如果该Activity已存在任务栈中，清除其上方的所有Activity
     */
    fun withFlagClearTop() = apply{
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return@apply
    }

    /**
     * 启动前清空目标Activity所在的任务栈
     */
    fun withFlagSingleRecord() = apply{
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return@apply
    }



}
