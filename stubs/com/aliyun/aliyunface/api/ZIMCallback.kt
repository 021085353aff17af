// Stand-in for the face verification SDK (com.aliyun.aliyunface): receives the verification result.
package com.aliyun.aliyunface.api

interface ZIMCallback {
    fun response(response: ZIMResponse?): Boolean
}
