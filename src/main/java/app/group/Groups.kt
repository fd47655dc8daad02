package app.group


/**
 * 通过名称获取分组
 */
@SinceKotlin(version = "1.2")
public fun MatchGroupCollection.getGroupByName(name: String): MatchGroup? = (this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))
        .get(name)
