package app.editor.obvilix.model

/** The laid-out result of a text design under the name TextBanderole uses; the class is ObviLixBlock. */
typealias ObviLixLayoutData = app.obvilix.model.ObviLixBlock
