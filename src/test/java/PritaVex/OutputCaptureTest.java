package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OutputCaptureTest {
	@Test
	void capturesMessagesUpToItsLevelThroughTheChain() {
		List<String> captured = new ArrayList<>();
		OutputCapture capture = new OutputCapture(captured::add, 2, "capture");
		MessageWrapper chain = new MessageWrapper(capture, "driver");

		chain.handle(1, new Message("driver", "connected"));
		chain.handle(3, new Message("driver", "packet dump"));
		chain.handle(-1, new Message("driver", "always"));
		assertEquals(List.of("connected", "always"), captured);

		chain.close();
		capture.handle(1, new Message("driver", "after close"));
		assertEquals(2, captured.size());
	}
}
