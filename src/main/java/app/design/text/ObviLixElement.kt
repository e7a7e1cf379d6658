package app.design.text

/**
 * The text designs (ly.img.text.design) call one laid-out line of a design an ObviLixElement;
 * it is the line class ObviLixLine. Not to be confused with app.obvilix.model.ObviLixElement, one
 * drawn piece of text inside a line.
 */
typealias ObviLixElement = ObviLixLine
