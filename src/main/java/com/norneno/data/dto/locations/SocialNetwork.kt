package com.norneno.data.dto.locations

/** The social networks of the regional settings. */
class SocialNetwork(var isHaveSomeSocial: Boolean? = null)
