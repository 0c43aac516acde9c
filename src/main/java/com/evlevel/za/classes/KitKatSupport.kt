/*
 * Applies color tints to views. On newer Android versions it uses the platform tint APIs, and on
 * older ones it falls back to DrawableCompat or AppCompat support tint lists. The
 * compound-drawable method takes a color string from the caller, while the progress and background
 * methods read the shared Data.activeColor value cast to String. Every color goes through
 * Color.parseColor, so each value must be a color string it can parse.
 */
package com.evlevel.za.classes

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.M
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

class KitKatSupport {
    fun handleKitkatCompDrawable(view: AppCompatTextView, color : String){
        // API 23 (M) and later tint all compound drawables in one call; earlier versions tint each
        // drawable separately below.
        if (Build.VERSION.SDK_INT >= M){
            view.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(color)))
        } else {
            val drawablesRelative = view.compoundDrawablesRelative
            for (drawableRelative in drawablesRelative) {
                // Sides without a drawable come back as null slots and are skipped.
                if (drawableRelative != null){
                    val wrapDrawable = DrawableCompat.wrap(drawableRelative)
                    // mutate() gives the wrapped drawable its own state, so the tint does not
                    // spread to other users of that drawable.
                    DrawableCompat.setTint(wrapDrawable.mutate(), Color.parseColor(color))
                }
            }
        }
    }
    fun handleProgressTint(view: ProgressBar){
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            view.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(Data.activeColor.value as String?))
        } else {
            val drawable = DrawableCompat.wrap(view.indeterminateDrawable)
            DrawableCompat.setTint(drawable, Color.parseColor(Data.activeColor.value as String?))
            // The tinted wrapper is unwrapped and set back, so the bar holds the underlying
            // drawable.
            view.indeterminateDrawable = DrawableCompat.unwrap(drawable)
        }
    }
    fun handleBackgroundTint(view : View){
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            view.backgroundTintList = ColorStateList.valueOf(Color.parseColor(Data.activeColor.value as String?))
        } else {
            // Below Lollipop only these AppCompat types expose a support background tint; any
            // other view is left untinted.
            if (view is AppCompatButton){
                view.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(Data.activeColor.value as String?))
            } else if (view is AppCompatImageButton){
                view.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(Data.activeColor.value as String?))
            } else if (view is AppCompatTextView){
                view.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(Data.activeColor.value as String?))
            }
        }
    }
}
