package com.daldevel.testMaxAPI

/**
 * Holds one file for a multipart upload: its name, raw bytes and content type.
 */
class FileDataPart(var fileName: String?, var data: ByteArray, var type: String)
