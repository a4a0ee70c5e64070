package app.lambda

import java.io.Serializable

/**
 * An abstract class representing a lambda.
 *
 * @param arity The number of parameters the lambda accepts.
 * @param R The return type of the lambda.
 */
abstract class Lambda<out R>(arity: Int) : Serializable {
    /**
     * Returns a string representation of the lambda, taken from the first interface its class implements.
     *
     * @return The string representation of the lambda.
     */
    override fun toString(): String {
        // Throws if the class implements no interface, since index 0 must exist.
        var text = javaClass.genericInterfaces[0].toString()
        // Drop the package prefix of the function interfaces
        if (text.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            text = text.substring(21)
        }
        return text
    }
}
