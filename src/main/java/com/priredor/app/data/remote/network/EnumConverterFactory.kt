/*
 * Converts enum @Query and @Path arguments to strings through their RetrofitEnum value; Retrofit
 * consults this factory for each parameter type.
 */
package com.priredor.app.data.remote.network

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Lets enums that implement [RetrofitEnum] be passed as @Query/@Path values: they are sent as
 * their value(), not their constant name.
 */
class EnumConverterFactory : Converter.Factory() {

    interface RetrofitEnum {
        fun value(): String
    }

    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {
        if (type is Class<*> && type.isEnum && RetrofitEnum::class.java.isAssignableFrom(type)) {
            return Converter<Any, String> { (it as RetrofitEnum).value() }
        }
        // Null tells Retrofit this factory declines the type, so other types fall through to the
        // next factory or to toString().
        return null
    }
}
