package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ErrorMessagesTest {
	@Test
	void createsTheErrorOfACode() {
		assertEquals("Cannot execute a command on a closed connection.", ErrorMessages.getMessage(201));
		assertEquals("", ErrorMessages.getMessage(999));
		Exception e = ErrorMessages.createException(302, "row 7");
		assertEquals("Cannot read past the last record in the result set.:row 7", e.getMessage());
	}
}
