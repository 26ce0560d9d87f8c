/*
 * Builds a Volley multipart/form-data request from form parameters and from file parts that a
 * subclass supplies. getBody writes all parameters first, then all files, and then the closing
 * boundary. Every part starts with the same boundary marker. The reply is decoded as JSON into
 * APIResult with Gson and passed to a ProcessAPIResponse callback. Server, parse and network
 * failures are all reported through that callback's onError as ErrorType values.
 */
package com.daldevel.testMaxAPI

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.daldevel.testMaxAPI.API.ErrorType
import com.daldevel.testMaxAPI.API.ErrorTypeDeserializer

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlin.math.min

abstract class FileUploadRequest(
    method: Int,
    url: String,
    processResponse: ProcessAPIResponse,
    errorListener: Response.ErrorListener
) : Request<NetworkResponse>(method, url, errorListener) {
    private var processAPIResponse: ProcessAPIResponse = processResponse
    private var headers: Map<String, String>? = null
    /**
     * This is fixed once per request instance, so getBodyContentType and getBody use the same
     * marker.
     */
    private val boundary = "imageRequest" + System.currentTimeMillis()
    private val divider = "--"
    /**
     * Multipart headers and delimiters end with CRLF.
     */
    private val ending = "\r\n"
    /**
     * Subclasses map each form field name to its file. A null or empty map adds no file parts.
     */
    @get:Throws(AuthFailureError::class)
    abstract val byteData: Map<String, FileDataPart>?
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // Returns a copy of the stored headers when they are set, and otherwise Volley's default
        // headers.
        return if (this.headers == null) super.getHeaders() else headers?.toMutableMap()!!
    }

    override fun getBodyContentType(): String {
        // The boundary named here must match the one written in getBody, or the server cannot
        // split the parts.
        return "multipart/form-data;boundary=$boundary"
    }

    // Body of the call contain params and data
    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val dataOutputStream = DataOutputStream(byteArrayOutputStream)
        try {
            if (params != null && !params!!.isEmpty()) {
                processParams(dataOutputStream, params!!, paramsEncoding)
            }

            val data = byteData
            if (data != null && !data.isEmpty()) {
                processData(dataOutputStream, data)
            }
            // close multipart request
            dataOutputStream.writeBytes(divider + boundary + divider + ending)
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            // On an IOException the body falls back to Volley's default instead of a partial
            // multipart body.
            return super.getBody()
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        return try {
            // can get more details such as response.headers
            Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: NetworkResponse) {
        try {
            val gsonBuilder = GsonBuilder()
            // The custom deserializer turns the reply's error field into an ErrorType.
            gsonBuilder.registerTypeAdapter(
                ErrorType::class.java, ErrorTypeDeserializer()
            )
            // The reply is decoded with the charset from its headers. Null data is treated as no
            // bytes.
            val output = String(
                response.data ?: ByteArray(0),
                Charset.forName(HttpHeaderParser.parseCharset(response.headers))
            )
            val resp = gsonBuilder.create().fromJson(output, APIResult::class.java)
            // Check whether the data was processed successfully or not
            if (resp.success) {
                processAPIResponse.onSuccess(resp)
            } else {
                processAPIResponse.onError(resp.error)
            }
        } catch (e: JsonParseException) {
            processAPIResponse.onError(ErrorType.JSON)
        } catch (e: Exception) {
            // Any other failure, such as an unexpected reply shape, is reported as genericError.
            processAPIResponse.onError(ErrorType.genericError)
        }
    }

    override fun deliverError(error: VolleyError) {
        // Every Volley error is reported as network, and the details in error are not passed on.
        processAPIResponse.onError(ErrorType.network)
    }

    @Throws(IOException::class)
    private fun processParams(
        dataOutputStream: DataOutputStream,
        params: Map<String, String>,
        encoding: String
    ) {
        try {
            for ((key, value) in params) {
                // Each parameter part is a boundary line, a disposition header, a blank line, and
                // then the value with CRLF.
                dataOutputStream.writeBytes(divider + boundary + ending)
                dataOutputStream.writeBytes(
                    "Content-Disposition: form-data; name=\"$key\"$ending")
                dataOutputStream.writeBytes(ending)
                // Only the value goes through the charset. The header lines use writeBytes, which
                // writes the low byte of each char.
                dataOutputStream.write((value + ending).toByteArray(Charset.forName(encoding)))
            }
        } catch (uee: UnsupportedEncodingException) {
            throw RuntimeException(
                "Unsupported encoding not supported: $encoding with error: ${uee.message}", uee
            )
        }
    }

    @Throws(IOException::class)
    private fun processData(
        dataOutputStream: DataOutputStream,
        data: Map<String, FileDataPart>
    ) {
        var dataSourceStream: ByteArrayInputStream
        var buffer: ByteArray
        // Files are copied in chunks of at most 1,048,576 bytes.
        val maxBufferSize = 1024 * 1024
        var bytesAvailable: Int
        var bufferSize: Int
        var bytesRead: Int
        for ((dataKey, dataFile) in data) {
            dataOutputStream.writeBytes(divider + boundary + ending)
            // A null fileName appears here as the text null.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"$dataKey\"; filename=\"${dataFile.fileName}\"$ending")
            // A type that is blank after trimming spaces and control characters leaves out the
            // Content-Type header.
            if (dataFile.type.trim { it <= ' ' }.isNotEmpty()) {
                dataOutputStream.writeBytes("Content-Type: ${dataFile.type}$ending")
            }
            dataOutputStream.writeBytes(ending)
            dataSourceStream = ByteArrayInputStream(dataFile.data)
            bytesAvailable = dataSourceStream.available()
            bufferSize = min(bytesAvailable, maxBufferSize)
            buffer = ByteArray(bufferSize)
            // For 2.5 MiB of data, the loop writes chunks of 1 MiB, 1 MiB and 0.5 MiB. The next
            // read returns -1 because the stream is used up, which ends the loop. Empty data
            // writes no bytes.
            bytesRead = dataSourceStream.read(buffer, 0, bufferSize)
            while (bytesRead > 0) {
                // Writing bufferSize instead of bytesRead gives the same count, because a
                // ByteArrayInputStream fills the request whenever that many bytes remain.
                dataOutputStream.write(buffer, 0, bufferSize)
                bytesAvailable = dataSourceStream.available()
                bufferSize = min(bytesAvailable, maxBufferSize)
                bytesRead = dataSourceStream.read(buffer, 0, bufferSize)
            }
            // CRLF ends the file content before the next boundary line.
            dataOutputStream.writeBytes(ending)
        }
    }
}
