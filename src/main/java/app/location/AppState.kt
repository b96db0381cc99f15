package app.location

import com.norneno.data.dto.address.Address
import com.norneno.data.dto.client.Client
import com.norneno.data.dto.user.User

/** The current session: the stored user preferences and client, and the in-memory user with the delivery address. */
object AppState {
    val preferences = UserPreferences()

    private var currentUser = User()

    val client: Client?
        get() = preferences.getData()

    val user: User
        get() = currentUser

    fun setUser(user: User) {
        currentUser = user
    }

    fun getAddress(): Address = currentUser.address

    fun setCurrentAddress(address: Address) {
        currentUser.address = address
    }
}
