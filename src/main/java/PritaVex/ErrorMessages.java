package PritaVex;

/**
 * Maps internal error codes to fixed messages. Every exception created here uses the CORE error
 * category.
 */
public class ErrorMessages {
  /**
   * Creates an exception with the default error message for the specified error code.
   *
   * @return the exception
   */
  public static Exception createException(int errorCode) {
    return ErrorFactory.create(ErrorCode.CORE, getMessage(errorCode));
  }

  /**
   * Creates an exception with the default error message for the specified error code,
   * followed by the given information.
   *
   * @return the exception
   */
  public static Exception createException(int errorCode, String info) {
    // The info follows a colon with no space. Code 201 with "x" gives "Cannot execute a command on
    // a closed connection.:x".
    return ErrorFactory.create(ErrorCode.CORE, getMessage(errorCode) + ":" + info);
  }

  /**
   * Gets the default error message for the specified error code.
   *
   * @param errorCode
   *          the internal error code
   *
   * @return the error message description
   */
  public static String getMessage(int errorCode) {
    // Codes are not in numeric order. An unknown code returns an empty message, so createException
    // still builds an exception, with text that is empty or just ":info".
    switch(errorCode) {
      case 101:
        return "The command could not be executed within the specified timeout.";
      case 240:
        return "You must specify a connection object before executing the command.";
      case 450:
        return "The specified command cannot be executed when offline.";
      case 200:
        return "The connection is already open.";
      case 201:
        return "Cannot execute a command on a closed connection.";
      case 300:
        return "Cannot read a closed data reader.";
      case 301:
        return "Cannot access values on result set without calling Read() at least once.";
      case 302:
        return "Cannot read past the last record in the result set.";
      case 401:
        return "Unable to resolve the function name.";
      case 402:
        return "Cannot execute the command. SQL join is not supported.";
      case 403:
        return "SQL Server requires OrderBy clause to be set when Limit is used.";
      case 404:
        return "The cache database selected does not support for renaming a table.";
      case 405:
        return "The primary key must be specified to make changes.";
      case 406:
        return "The auto-increment field must be a primary key.";
      case 407:
        return "The table can only have one auto-increment field.";
      case 408:
        return "The auto-increment field must be an integer.";
      case 409:
        return "The table can only have one primary key when there is a auto-increment field.";
      default:
        return "";
    }
  }

}
