package com.gallatra.bctn2.screen.splash

// right now, there is nothing needed
class SplashModel
