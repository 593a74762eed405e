package PritaVex;

/** How a statement is parsed into a command. */
public class ParseOptions {
}
