/*
 * Prefixes an action name with the app package name, joined by a dot.
 */
package intent

import app.context.AppContext

/**
 * action建造者，获取app包名并连接action
 */
abstract class ActionBuilder{
    val packageName: String
        get() = AppContext.packageName
    fun buildAction(name:String):String{
        return "$packageName.$name"
    }
}
