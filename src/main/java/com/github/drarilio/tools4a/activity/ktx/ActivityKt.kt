/*
 * Kotlin extension functions on Context, Activity, View and Fragment, each forwarding its receiver
 * and arguments unchanged to a static method of class a in the activity package and returning that
 * call's result as is. The JvmName annotation makes Java callers see these functions as static
 * methods of a class named a in the ktx package.
 */
@file:JvmName("a")

package com.github.drarilio.tools4a.activity.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

fun Context.canStartActivity(intent: Intent): Boolean = com.github.drarilio.tools4a.activity.a.a(this, intent)

/**
 * RequiresApi(19) lets lint flag call sites that can run below API level 19; it does not check the
 * version at run time.
 */
@RequiresApi(19)
fun Activity.convertFromTranslucentCompat(): Boolean = com.github.drarilio.tools4a.activity.a.b(this)

@RequiresApi(19)
fun Activity.convertToTranslucentCompat(): Boolean = com.github.drarilio.tools4a.activity.a.c(this)

/**
 * The Class argument fixes T, so the result is typed without a cast at the call site, and it may
 * be null.
 */
fun <T> Activity.getImplFromParent(clazz: Class<T>): T? = com.github.drarilio.tools4a.activity.a.d(this, clazz)

fun Activity.isDestroyedCompat(): Boolean = com.github.drarilio.tools4a.activity.a.e(this)

/**
 * The same name is overloaded for Context, View and Fragment receivers, and each receiver type
 * forwards to a different method of a.
 */
fun Context.safeStartActivity(intent: Intent): Boolean = com.github.drarilio.tools4a.activity.a.f(this, intent)

fun View.safeStartActivity(intent: Intent): Boolean = com.github.drarilio.tools4a.activity.a.g(this, intent)

fun Fragment.safeStartActivity(intent: Intent): Boolean = com.github.drarilio.tools4a.activity.a.h(this, intent)

fun Context.safeStartActivityByClass(clazz: Class<out Activity>): Boolean = com.github.drarilio.tools4a.activity.a.i(this, clazz)

/**
 * args is nullable and is passed on as is.
 */
fun Context.safeStartActivityByClass(clazz: Class<out Activity>, args: Bundle?): Boolean = com.github.drarilio.tools4a.activity.a.j(this, clazz, args)

fun View.safeStartActivityByClass(clazz: Class<out Activity>): Boolean = com.github.drarilio.tools4a.activity.a.k(this, clazz)

fun View.safeStartActivityByClass(clazz: Class<out Activity>, args: Bundle?): Boolean = com.github.drarilio.tools4a.activity.a.l(this, clazz, args)

fun Fragment.safeStartActivityByClass(clazz: Class<out Activity>): Boolean = com.github.drarilio.tools4a.activity.a.m(this, clazz)

fun Fragment.safeStartActivityByClass(clazz: Class<out Activity>, args: Bundle?): Boolean = com.github.drarilio.tools4a.activity.a.n(this, clazz, args)
