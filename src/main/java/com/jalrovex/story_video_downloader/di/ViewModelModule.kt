/*
 * Registers BaseViewModel and LinkParsingViewModel with Koin as view models, each built with no
 * constructor arguments.
 */
package com.jalrovex.story_video_downloader.di

import com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel
import com.jalrovex.story_video_downloader.view.viewmodel.LinkParsingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { BaseViewModel() }
    viewModel { LinkParsingViewModel() }
}
