package PritaVex;

/** What a query asks of the rows it reads, as handed to the rule rewriters. */
public interface Filter {
}
