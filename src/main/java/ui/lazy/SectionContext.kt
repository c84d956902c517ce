package ui.lazy

/** Where server-driven sections and entities are drawn: the screen hosting the list hands it to every renderer. */
interface SectionContext
