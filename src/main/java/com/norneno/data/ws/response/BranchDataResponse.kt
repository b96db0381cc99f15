package com.norneno.data.ws.response

import com.norneno.data.dto.foods.CategoryFood

/** The data of the branch that serves the chosen district or pickup address. */
class BranchDataResponse : BaseResponse() {
    var data: Data? = null

    /** The branch and its menu categories. */
    class Data(
        var id: Int = 0,
        var name: String? = null,
        var categories: List<CategoryFood>? = null
    )
}
