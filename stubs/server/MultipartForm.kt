// Stands in for the platform server's form parser: reads the multipart/form-data bodies that the app uploads.
package stubs.server

import okio.Buffer

/** A received form: its text fields and its files (field name to bytes). */
class MultipartForm(val fields: Map<String, String>, val files: Map<String, ByteArray>) {

    companion object {
        private val nameRegex = Regex("name=\"([^\"]*)\"")
        private val fileRegex = Regex("filename=\"([^\"]*)\"")

        fun parse(contentType: String?, body: Buffer): MultipartForm? {
            val boundary = contentType?.substringAfter("boundary=", "")?.substringBefore(';')?.trim('"')
            if (boundary.isNullOrEmpty()) return null
            val data = body.clone().readByteArray()
            val delimiter = "\r\n--$boundary".toByteArray()
            val fields = HashMap<String, String>()
            val files = HashMap<String, ByteArray>()
            var start = data.find("--$boundary".toByteArray(), 0)
            if (start < 0) return null
            start += boundary.length + 2
            while (start + 2 <= data.size && !(data[start] == '-'.code.toByte() && data[start + 1] == '-'.code.toByte())) {
                val end = data.find(delimiter, start)
                val split = data.find("\r\n\r\n".toByteArray(), start)
                if (end < 0 || split < 0 || split > end) return null
                val headers = String(data, start + 2, split - start - 2, Charsets.UTF_8)
                val content = data.copyOfRange(split + 4, end)
                val name = nameRegex.find(headers)?.groupValues?.get(1) ?: ""
                if (fileRegex.containsMatchIn(headers)) files[name] = content else fields[name] = String(content, Charsets.UTF_8)
                start = end + delimiter.size
            }
            return MultipartForm(fields, files)
        }

        private fun ByteArray.find(pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..size - pattern.size) {
                for (j in pattern.indices) if (this[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
