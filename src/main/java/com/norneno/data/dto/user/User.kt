package com.norneno.data.dto.user

import com.norneno.data.dto.address.Address

/** The app's user, with the current delivery address. */
class User(var address: Address = Address())
