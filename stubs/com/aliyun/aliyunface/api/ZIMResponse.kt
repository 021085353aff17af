// Stand-in for the face verification SDK (com.aliyun.aliyunface): a verification result.
package com.aliyun.aliyunface.api

class ZIMResponse(val code: Int)
