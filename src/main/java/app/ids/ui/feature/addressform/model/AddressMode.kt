package app.ids.ui.feature.addressform.model

/** Why the map and address screens are open: a new address, accepting a found one, or editing a saved one. */
enum class AddressMode {
    NEW_ADDRESS,
    ACCEPT_ADDRESS,
    UPDATE_ADDRESS
}
