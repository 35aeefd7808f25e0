// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore): turns the
// app's values and DTOs into stored document values and back (toObject / set(object)), and
// compares stored values for queries.
//
// Stored values are: null, Boolean, Long, Double, String, Date, DocumentReference, List and
// Map<String, Any?>. Ints become Longs, Floats Doubles, enums their names, DTOs maps.
// Properties are found the way a Java bean mapper finds them: from each field and its getter
// ("getName" -> "name", "isPinned" -> "pinned") unless @PropertyName (on the getter or the field)
// gives the name; @DocumentId properties are filled from the document and never written;
// @ServerTimestamp properties that are null are written as the commit time.
package com.google.firebase.firestore

import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal object Mapper {

    private class Property(
        val name: String,
        val field: Field?,
        val getter: Method?,
        val documentId: Boolean,
        val serverTimestamp: Boolean,
    ) {
        fun read(obj: Any): Any? = if (getter != null) getter.invoke(obj) else field!!.get(obj)
    }

    private val properties = ConcurrentHashMap<Class<*>, List<Property>>()

    // ------------------------------------------------------------------ writing

    /** A whole document: a Map or a DTO. May contain FieldValue sentinels, resolved at commit. */
    fun encodeDocument(data: Any): Map<String, Any?> {
        val encoded = encode(data, allowSentinels = true)
        require(encoded is Map<*, *>) { "Invalid data. Data must be a Map<String, Object> or a suitable object, got ${data.javaClass.name}" }
        @Suppress("UNCHECKED_CAST")
        return encoded as Map<String, Any?>
    }

    /**
     * Dates are stored and handed back as Date; the real client stores a Timestamp, and get() or
     * data return Timestamp objects, though Date properties still read as Date.
     */
    fun encode(value: Any?, allowSentinels: Boolean): Any? = when (value) {
        null -> null
        is String, is Boolean -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Float, is Double -> (value as Number).toDouble()
        is Date -> Date(value.time)
        is Enum<*> -> value.name
        is DocumentReference -> value
        is FieldValue -> {
            require(allowSentinels) { "Invalid data. FieldValue.${value.javaClass.simpleName} can only be used with set() and update()" }
            value
        }
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { out ->
            value.forEach { (k, v) ->
                require(k is String) { "Invalid data. Map keys must be strings, got $k" }
                out[k] = encode(v, allowSentinels)
            }
        }
        is Collection<*> -> value.map { encode(it, allowSentinels = false) }
        is Array<*> -> throw IllegalArgumentException("Invalid data. Arrays are not supported; use a List")
        is Char, is Number -> throw IllegalArgumentException("Invalid data. Unsupported type: ${value.javaClass.name}")
        else -> {
            // Types the real client stores natively, such as Timestamp, GeoPoint and Blob, have no
            // branch above, so they reach here and are mapped as beans.
            val type = value.javaClass.name
            require(!type.startsWith("java.") && !type.startsWith("kotlin.") && !type.startsWith("android.")) {
                "Invalid data. Unsupported type: $type"
            }
            LinkedHashMap<String, Any?>().also { out ->
                for (p in propertiesOf(value.javaClass)) {
                    if (p.documentId) continue
                    val v = p.read(value)
                    out[p.name] = if (v == null && p.serverTimestamp) FieldValue.serverTimestamp()
                    else encode(v, allowSentinels)
                }
            }
        }
    }

    // ------------------------------------------------------------------ reading

    fun <T> toObject(data: Map<String, Any?>, clazz: Class<T>, reference: DocumentReference): T {
        @Suppress("UNCHECKED_CAST")
        return decodeBean(data, clazz, reference, reference.path) as T
    }

    /** A plain copy for callers that read raw values (get(), data, Map<String, Any> properties). */
    fun plain(value: Any?): Any? = when (value) {
        is Map<*, *> -> HashMap<String, Any?>().also { out -> value.forEach { (k, v) -> out[k as String] = plain(v) } }
        is List<*> -> ArrayList<Any?>(value.map { plain(it) })
        is Date -> Date(value.time)
        else -> value
    }

    private fun decodeBean(data: Map<*, *>, clazz: Class<*>, reference: DocumentReference?, where: String): Any {
        val constructor = try {
            clazz.getDeclaredConstructor().also { it.isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object at $where: class ${clazz.name} has no no-argument constructor")
        }
        val instance = constructor.newInstance()
        // Document fields with no matching property are dropped silently; the real mapper logs a
        // warning for each, or throws under @ThrowOnExtraProperties.
        for (p in propertiesOf(clazz)) {
            val field = p.field ?: continue
            if (p.documentId) {
                if (reference == null) continue
                if (data.containsKey(p.name)) throw RuntimeException(
                    "Could not deserialize object at $where: the document has a field '${p.name}', which is " +
                        "the @DocumentId property of ${clazz.name}"
                )
                field.set(instance, if (field.type == DocumentReference::class.java) reference else reference.id)
                continue
            }
            if (!data.containsKey(p.name)) continue
            val value = decode(data[p.name], field.genericType, "$where.${p.name}")
            if (value == null && field.type.isPrimitive) continue
            // Sets the field directly and skips any setter; the real mapper calls a public setter
            // when one exists.
            field.set(instance, value)
        }
        return instance
    }

    private fun decode(value: Any?, type: Type, where: String): Any? {
        if (value == null) return null
        return when (type) {
            is Class<*> -> decodeClass(value, type, where)
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                val args = type.actualTypeArguments
                when {
                    Collection::class.java.isAssignableFrom(raw) -> {
                        val list = value as? List<*> ?: fail(value, raw, where)
                        ArrayList<Any?>(list.mapIndexed { i, v -> decode(v, args[0], "$where[$i]") })
                    }
                    Map::class.java.isAssignableFrom(raw) -> {
                        val map = value as? Map<*, *> ?: fail(value, raw, where)
                        val out: MutableMap<String, Any?> = if (raw == LinkedHashMap::class.java) LinkedHashMap() else HashMap()
                        map.forEach { (k, v) -> out[k as String] = decode(v, args[1], "$where.$k") }
                        out
                    }
                    else -> decodeClass(value, raw, where)
                }
            }
            is WildcardType -> decode(value, type.upperBounds.firstOrNull() ?: Any::class.java, where)
            is TypeVariable<*> -> plain(value)
            is GenericArrayType -> throw RuntimeException("Could not deserialize $where: arrays are not supported")
            else -> plain(value)
        }
    }

    private fun decodeClass(value: Any, type: Class<*>, where: String): Any? = when {
        type == Any::class.java -> plain(value)
        type == String::class.java -> value as? String ?: fail(value, type, where)
        type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType ->
            value as? Boolean ?: fail(value, type, where)
        // Any Number is narrowed with toInt(), so an out-of-range Long wraps; the real mapper
        // throws for values outside the 32-bit range.
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType ->
            (value as? Number ?: fail(value, type, where)).toInt()
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType ->
            (value as? Number ?: fail(value, type, where)).toLong()
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType ->
            (value as? Number ?: fail(value, type, where)).toDouble()
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType ->
            (value as? Number ?: fail(value, type, where)).toFloat()
        // Short properties are read here; the real mapper refuses to deserialize into short.
        type == Short::class.javaPrimitiveType || type == Short::class.javaObjectType ->
            (value as? Number ?: fail(value, type, where)).toShort()
        type == Date::class.java -> Date((value as? Date ?: fail(value, type, where)).time)
        type == DocumentReference::class.java -> value as? DocumentReference ?: fail(value, type, where)
        type.isEnum -> {
            val name = value as? String ?: fail(value, type, where)
            type.enumConstants.firstOrNull { (it as Enum<*>).name == name }
                ?: throw RuntimeException("Could not deserialize $where: no enum value '$name' in ${type.name}")
        }
        Collection::class.java.isAssignableFrom(type) -> ArrayList((value as? List<*> ?: fail(value, type, where)).map { plain(it) })
        Map::class.java.isAssignableFrom(type) -> plain(value as? Map<*, *> ?: fail(value, type, where))
        type.isArray -> throw RuntimeException("Could not deserialize $where: arrays are not supported")
        else -> decodeBean(value as? Map<*, *> ?: fail(value, type, where), type, null, where)
    }

    private fun fail(value: Any, type: Class<*>, where: String): Nothing =
        throw RuntimeException("Could not deserialize $where: cannot convert a value of type ${value.javaClass.name} to ${type.name}")

    // ------------------------------------------------------------------ bean properties

    private fun propertiesOf(clazz: Class<*>): List<Property> = properties.getOrPut(clazz) {
        val result = ArrayList<Property>()
        val seen = HashSet<String>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            // Only declared fields become properties, so a public getter with no backing field is
            // never written, and @Exclude is not honoured; the real mapper serializes such getters
            // and leaves @Exclude members out.
            for (f in c.declaredFields) {
                val mods = f.modifiers
                if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || f.isSynthetic) continue
                val getter = getterFor(clazz, f)
                if (getter == null && !Modifier.isPublic(mods)) continue
                val name = getter?.getAnnotation(PropertyName::class.java)?.value
                    ?: f.getAnnotation(PropertyName::class.java)?.value
                    ?: getter?.let { beanName(it.name) }
                    ?: f.name
                // A duplicate name keeps the first property found, subclass first; the real mapper
                // throws on conflicting property names.
                if (!seen.add(name)) continue
                f.isAccessible = true
                getter?.isAccessible = true
                result += Property(
                    name = name,
                    field = f,
                    getter = getter,
                    documentId = f.isAnnotationPresent(DocumentId::class.java) ||
                        getter?.isAnnotationPresent(DocumentId::class.java) == true,
                    serverTimestamp = f.isAnnotationPresent(ServerTimestamp::class.java) ||
                        getter?.isAnnotationPresent(ServerTimestamp::class.java) == true,
                )
            }
            c = c.superclass
        }
        result
    }

    private fun getterFor(clazz: Class<*>, field: Field): Method? {
        val cap = field.name.replaceFirstChar { it.uppercaseChar() }
        val names = buildList {
            // Kotlin names the getter of "isX" or "is_x" after the property itself
            if (field.name.length > 2 && field.name.startsWith("is") && !field.name[2].isLowerCase()) add(field.name)
            add("get$cap")
            add("is$cap")
        }
        return names.firstNotNullOfOrNull { n ->
            try {
                clazz.getMethod(n).takeIf { !Modifier.isStatic(it.modifiers) && it.returnType != Void.TYPE }
            } catch (e: NoSuchMethodException) {
                null
            }
        }
    }

    private fun beanName(getter: String): String {
        val rest = when {
            getter.startsWith("get") -> getter.substring(3)
            getter.startsWith("is") -> getter.substring(2)
            else -> getter
        }
        if (rest.length > 1 && rest[0].isUpperCase() && rest[1].isUpperCase()) return rest
        return rest.replaceFirstChar { it.lowercaseChar() }
    }

    // ------------------------------------------------------------------ comparing stored values

    private fun typeOrder(v: Any?): Int = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Date -> 3
        is String -> 4
        is DocumentReference -> 6
        is List<*> -> 8
        is Map<*, *> -> 9
        else -> 10
    }

    fun equal(a: Any?, b: Any?): Boolean = compare(a, b) == 0

    fun sameType(a: Any?, b: Any?): Boolean = typeOrder(a) == typeOrder(b)

    fun compare(a: Any?, b: Any?): Int {
        val ta = typeOrder(a)
        val tb = typeOrder(b)
        if (ta != tb) return ta.compareTo(tb)
        // Strings compare by UTF-16 code unit through String.compareTo; Firestore orders them by
        // UTF-8 bytes, which differs for characters above U+FFFF.
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> {
                val nb = b as Number
                // NaN sorts above every number here through Double.compareTo; Firestore sorts NaN
                // before all other numbers.
                if (a is Long && nb is Long) a.compareTo(nb) else a.toDouble().compareTo(nb.toDouble())
            }
            is Date -> a.compareTo(b as Date)
            is String -> a.compareTo(b as String)
            is DocumentReference -> comparePaths(a.path, (b as DocumentReference).path)
            is List<*> -> {
                val lb = b as List<*>
                for (i in 0 until minOf(a.size, lb.size)) {
                    val c = compare(a[i], lb[i])
                    if (c != 0) return c
                }
                a.size.compareTo(lb.size)
            }
            is Map<*, *> -> {
                val mb = b as Map<*, *>
                val ka = a.keys.map { it as String }.sorted()
                val kb = mb.keys.map { it as String }.sorted()
                for (i in 0 until minOf(ka.size, kb.size)) {
                    val c = ka[i].compareTo(kb[i]).takeIf { it != 0 } ?: compare(a[ka[i]], mb[kb[i]])
                    if (c != 0) return c
                }
                ka.size.compareTo(kb.size)
            }
            else -> 0
        }
    }

    fun comparePaths(a: String, b: String): Int {
        val sa = a.split('/')
        val sb = b.split('/')
        for (i in 0 until minOf(sa.size, sb.size)) {
            val c = sa[i].compareTo(sb[i])
            if (c != 0) return c
        }
        return sa.size.compareTo(sb.size)
    }
}
