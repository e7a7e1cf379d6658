package editor.sdk.backend.engine.modules.common.font

/** The text designs' font asset under this package's name; the class is editor.sdk.core.backend.engine.model.asset.Font. */
typealias Font = editor.sdk.core.backend.engine.model.asset.Font
