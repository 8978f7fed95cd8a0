// Stand-in for com.github.appintro.AppIntro of AppIntro (not served by the registry here): the activity
// IntroActivity extends; everything is in AppIntroBase.
package com.github.appintro

abstract class AppIntro : AppIntroBase()
