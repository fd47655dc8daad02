package app.group

import cl.g1_2

import mm.j_2
import mm.k_2
import mm.l_2

/**
 * 通过名称获取分组
 */
@g1_2(version = "1.2")
public fun k_2.getGroupByName(name: String): j_2? = (this as? l_2
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))
        .c(name)
