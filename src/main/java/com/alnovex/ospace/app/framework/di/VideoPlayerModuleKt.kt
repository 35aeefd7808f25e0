@file:JvmName("VideoPlayerModuleKt")

package com.alnovex.ospace.app.framework.di

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

// Define the DataStore instance
val Context.videoPlayerDataStore by preferencesDataStore(name = "video_player_datastore")
