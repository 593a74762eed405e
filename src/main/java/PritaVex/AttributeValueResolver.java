package PritaVex;

/**
 * ValueResolver that returns the single evaluated value of an attribute.
 */
class AttributeValueResolver implements ValueResolver {
    @Override
    public String format(String[] evaluatedArguments, String[] arguments) throws FormatException {
        if (evaluatedArguments.length > 1) {
            throw ErrorFactory.create("rsb:evaluation", "An array was accessed as a value. Use name# to get the count, or name#1 to reference a value.", new Object[0]);
        }

        if ((evaluatedArguments.length > 0) && (evaluatedArguments[0] != null)) {
            return evaluatedArguments[0];
        } else {
            throw ErrorFactory.create("rsb:evaluation", "The value of the attribute could not be accessed: The attribute does not exist.", new Object[0]);
        }
    }
}
