package com.studio.gpcpro.iptv.api

import android.util.Base64

import org.json.JSONObject

import kotlin.random.Random

object MacEncoder {
    private const val CHARSET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /**
     * Encodes data into the 'mac-address' header format.
     * Logic: Base64(JSON) -> Slice -> Salt -> Append (cutPoint char + saltLen char)
     */
    fun encode(data: Map<String, Any?>): String {
        val json = JSONObject(data).toString()
        val baseStr = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        
        // Randomly choose cut point and salt length
        val cutPoint = Random.nextInt(0, minOf(41, baseStr.length + 1))
        // The salt is 5 to 20 characters, encoded below as CHARSET letters 'f' to 'u'.
        val saltLen = Random.nextInt(5, 21)

        val salt = (1..saltLen).map { CHARSET[Random.nextInt(CHARSET.length)] }.joinToString("")
        
        val part1 = baseStr.substring(0, cutPoint)
        val part2 = baseStr.substring(cutPoint)
        val combined = part1 + salt + part2
        // Example: cutPoint 3 and saltLen 10 give the suffix "dk". The salt goes after the first 3
        // Base64 characters.
        val suffix = CHARSET[cutPoint].toString() + CHARSET[saltLen]
        
        return combined + suffix
    }
    /**
    * Decodes the response from the server.
    * Reverse of the encoding process:
    * Encoded = [Part1] + [Salt] + [Part2] + [CutChar] + [SaltLenChar]
    * Original = [Part1] + [Part2]
    */
    fun decodeResponse(encodedData: String): JSONObject? {
        // The input needs at least the two suffix characters.
        if (encodedData.length < 2) return null
        
        val suffixCutChar = encodedData[encodedData.length - 2]
        val suffixSaltLenChar = encodedData[encodedData.length - 1]
        
        val cutIdx = CHARSET.indexOf(suffixCutChar)
        val saltLen = CHARSET.indexOf(suffixSaltLenChar)
        
        val combinedWithoutSuffix = encodedData.substring(0, encodedData.length - 2)
        
        // If indices are valid, reconstruct
        val baseStr = if (cutIdx != -1 && saltLen != -1) {
            val part1 = combinedWithoutSuffix.substring(0, cutIdx)
            // Skips the salt: for suffix "dk", it keeps characters 0..2 and then continues from
            // index 13.
            val part2 = combinedWithoutSuffix.substring(cutIdx + saltLen)
            part1 + part2
        } else {
            combinedWithoutSuffix
        }
        
        val jsonStr = String(Base64.decode(baseStr, Base64.DEFAULT), Charsets.UTF_8)
        return JSONObject(jsonStr)
    }
}
