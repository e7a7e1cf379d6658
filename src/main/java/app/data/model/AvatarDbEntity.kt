package app.data.model

data class AvatarDbEntity(
    val avatarId: String?,
    val avatarSmallPath: String?,
    val avatarMediumPath: String?,
    val avatarOriginalPath: String?
)
