package app.media.editing.engine.core.model.asset

/** The asset base class under this package's name; the class is editor.sdk.core.backend.engine.model.asset.AssetModel. */
typealias AssetModel = editor.sdk.core.backend.engine.model.asset.AssetModel
