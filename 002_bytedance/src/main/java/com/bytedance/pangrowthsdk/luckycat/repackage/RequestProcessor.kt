package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request

interface RequestProcessor {
    fun process(request: Request): Request
}
