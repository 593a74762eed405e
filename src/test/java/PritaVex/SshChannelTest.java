package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.apache.sshd.common.channel.PtyMode;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The SSH channel components against an in-process SSH server whose shell and exec run /bin/sh. */
class SshChannelTest {
	static SshServer server;
	static volatile Map<PtyMode, Integer> ptyModes;

	@BeforeAll
	static void start() throws Exception {
		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(0);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((user, password, session) -> "tester".equals(user) && "secret".equals(password));
		server.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel));
		// a login step (as su would ask) in front of an interactive shell
		String login = "printf 'login: '; read u; printf 'Password: '; read p; "
				+ "if [ \"$u\" = alice ] && [ \"$p\" = wonder ]; then PS1='$ ' exec /bin/sh -i 2>&1; else echo 'Login incorrect'; fi";
		ProcessShellFactory shell = new ProcessShellFactory(login, "/bin/sh", "-c", login);
		server.setShellFactory(channel -> {
			ptyModes = channel.getEnvironment().getPtyModes();
			return shell.createShell(channel);
		});
		server.start();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop(true);
	}

	static class Output implements CommandListener, ShellListener {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();

		public synchronized void stdOut(byte[] data) { out.writeBytes(data); }
		public synchronized void stdErr(byte[] data) { err.writeBytes(data); }
		public void onStdOut(byte[] data) { stdOut(data); }
		public void onStdErr(byte[] data) { stdErr(data); }
		public void info(int level, String message) { }
		public void debug(int level, String message) { }
		public void warning(int code, String message) { }
		public void error(int code, String message) { }

		synchronized String out() { return out.toString(); }
	}

	static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.get(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.get());
	}

	@Test
	void remoteCommandReturnsOutputErrorsAndExitStatusAndFeedsStdInFile(@TempDir Path dir) throws Exception {
		Output output = new Output();
		RemoteCommand command = new RemoteCommand(output, null);
		command.connect("127.0.0.1", server.getPort(), "tester", "secret");
		try {
			assertEquals(3, command.execute("echo out; echo err >&2; exit 3"));
			assertEquals("out\n", output.out());
			assertEquals("err\n", output.err.toString());
			assertEquals("true", command.config("CommandHasExited"));

			Path input = Files.writeString(dir.resolve("in.txt"), "line one\nline two\n");
			output.out.reset();
			command.config("StdInFile=" + input);
			assertEquals(0, command.execute("cat"));
			assertEquals("line one\nline two\n", output.out());

			// CloseStdIn ends the input of a running command, which then exits by itself
			output.out.reset();
			command.config("Timeout=5");
			CompletableFuture<Integer> running = CompletableFuture.supplyAsync(() -> command.execute("echo ready; cat; exit 4"));
			waitFor(() -> output.out().contains("ready"));
			command.writeData("typed\n".getBytes());
			command.config("CloseStdIn");
			assertEquals(4, running.get(5, TimeUnit.SECONDS));
			assertEquals("ready\ntyped\n", output.out());

		} finally {
			command.close();
		}
		assertThrows(CodecException.class, () -> new RemoteCommand(output, null).connect("127.0.0.1", server.getPort(), "tester", "wrong"));

		// exit-signal: signal name, core dumped, error message, language tag
		PacketReader signal = new PacketReader();
		signal.writeLength(4);
		signal.writeBytes("KILL".getBytes());
		signal.writeUnsignedByte(0);
		signal.writeLength(6);
		signal.writeBytes("Killed".getBytes());
		signal.writeLength(0);
		command.onChannelRequest(null, "exit-signal", new PacketReader(signal.toByteArray()), new boolean[1]);
		assertEquals("KILL", command.exitSignal);
	}

	@Test
	void promptingShellAnswersLoginAndRunsCommands() throws Exception {
		Output output = new Output();
		PromptingShell shell = new PromptingShell(output, null);
		shell.config("ShellPrompt=$ ");
		shell.config("ExtraUserPrompt=login: ");
		shell.config("ExtraUser=alice");
		shell.config("ExtraPasswordPrompt=Password: ");
		shell.config("ExtraPassword=wonder");
		shell.connect("127.0.0.1", server.getPort(), "tester", "secret");
		try {
			assertTrue(output.out().endsWith("$ "), output.out());
			shell.writeData("echo hello $((6*7))\n".getBytes());
			waitFor(() -> output.out().contains("hello 42"));
		} finally {
			shell.close();
		}
	}

	@Test
	void sessionSettingsReachTheChannel() throws Exception {
		Output output = new Output();
		PromptingShell shell = new PromptingShell(output, null);
		shell.config("ShellPromptExpression=[$#] $");
		shell.config("ExtraUserPrompt=login: ");
		shell.config("ExtraUser=alice");
		shell.config("ExtraPasswordPrompt=Password: ");
		shell.config("ExtraPassword=wonder");
		shell.config("TerminalType=xterm");
		shell.config("TerminalWidth=132");
		shell.config("TerminalModes=53=0,128=38400");
		shell.config("StripANSI=true");
		assertEquals("53=0,128=38400", shell.config("TerminalModes"));
		shell.connect("127.0.0.1", server.getPort(), "tester", "secret");
		try {
			output.out.reset();
			shell.writeData("echo \"$TERM $COLUMNS\"; printf '\\033[1mbold\\033[0m\\n'\n".getBytes());
			waitFor(() -> output.out().contains("bold"));
			String out = output.out();
			assertTrue(out.contains("xterm 132"), out);
			assertEquals(Map.of(PtyMode.ECHO, 0, PtyMode.TTY_OP_ISPEED, 38400), ptyModes);
			assertFalse(out.contains("\033"), out);
		} finally {
			shell.close();
		}
	}
}
