/*
 * Registers one shared SharedPrefRepository in Koin, built from the Context that Koin supplies.
 */
package com.jalrovex.story_video_downloader.di

import android.content.Context
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import org.koin.dsl.module

val persistenceModule = module { single { SharedPrefRepository(get<Context>()) } }
