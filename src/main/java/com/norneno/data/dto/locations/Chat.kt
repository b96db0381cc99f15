package com.norneno.data.dto.locations

/** The live chat of the regional settings. */
class Chat(var name: String? = null)
