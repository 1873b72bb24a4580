/*
 * Declares one suspending call per kind of ad event to send: conversion, impression, video play,
 * click, bounce and log, plus a tracking fetch.
 */
package app.ads

import android.content.Context

interface AdEventService {

    suspend fun postConversion(conversion: AppAdsConversion)
    /**
     * Unlike the post calls, this takes an Android Context and a raw URL rather than an event
     * object.
     */
    suspend fun getTracking(context: Context, url: String)
    suspend fun postImpression(impression: AppAdsImpression)
    suspend fun postVideoPlay(videoPlay: AppAdsVideoPlay)
    suspend fun postClick(click: AppAdsClick)
    suspend fun postBounce(bounce: AppAdsBounce)
    suspend fun postLog(log: AppAdsLog)
}
