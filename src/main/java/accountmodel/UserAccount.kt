package accountmodel

import org.json.JSONException
import org.json.JSONObject

/**
 * The signed-in account, as the server sent it and the user agent stored it (a JSON object).
 */
class UserAccount @Throws(JSONException::class) constructor(json: String) {

    private val data: JSONObject = JSONObject(json)

    override fun toString(): String = data.toString()
}
