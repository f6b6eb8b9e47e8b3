/*
 * Top-level factory functions, compiled into a class named PropertyKt for Java callers. Each one
 * builds the matching Property subclass from a key and a value.
 */
@file:JvmName("PropertyKt")

package kimchi.analytics

/**
 * The concrete return type fits anywhere an IntProperty or a Property<Int> is expected.
 */
fun intProperty(key: String, value: Int): Property.IntProperty =
  Property.IntProperty(key, value)

fun doubleProperty(key: String, value: Double): Property.DoubleProperty =
  Property.DoubleProperty(key, value)

fun floatProperty(key: String, value: Float): Property.FloatProperty =
  Property.FloatProperty(key, value)

fun longProperty(key: String, value: Long): Property.LongProperty =
  Property.LongProperty(key, value)

fun stringProperty(key: String, value: String): Property.StringProperty =
  Property.StringProperty(key, value)
