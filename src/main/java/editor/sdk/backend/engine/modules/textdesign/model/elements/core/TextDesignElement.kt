package editor.sdk.backend.engine.modules.textdesign.model.elements.core

/** One laid-out line of a text design; the class is app.design.text.ObviLixLine. */
typealias TextDesignElement = app.design.text.ObviLixLine
