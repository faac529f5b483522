/*
 * Builds debug log lines that start with the thread name, the descriptor and the hex identity hash
 * of a given object, followed by the message passed through formatLog. Messages are built inside
 * lambdas handed to Logger.debug. For example, thread "main", descriptor "Foo" and hash "1a2b"
 * give "main: Foo (1a2b) - " followed by the formatted message.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import java.util.Arrays;
import java.util.Locale;

public final class PrefixedLogger {
	public final String loggerDescriptor;
	public final kotlin.jvm.functions.Function1<String, String> formatLog;
	public final String identityHash;

	public PrefixedLogger(String loggerDescriptor, Object objectLogger, kotlin.jvm.functions.Function1<? super String, String> formatLog) {
		this.loggerDescriptor = loggerDescriptor;
		this.formatLog = (kotlin.jvm.functions.Function1<String, String>) formatLog;
		// The hex identity hash tells apart instances that share a descriptor; for example, hash
		// 305419896 prints as 12345678.
		String hexString = Integer.toHexString(System.identityHashCode(objectLogger));
		this.identityHash = hexString;
	}

	public static final String formatSingleMessage(PrefixedLogger prefixedLogger, String message) {
		StringBuilder append = new StringBuilder().append(Thread.currentThread().getName()).append(": ").append(prefixedLogger.loggerDescriptor).append(" (").append(prefixedLogger.identityHash).append(") - ");
		Object ret = prefixedLogger.formatLog.invoke(message);
		return append.append((String) ret).toString();
	}

	public static final String formatMessageWithArgs(PrefixedLogger prefixedLogger, String format, Object[] args) {
		Locale locale = Locale.ENGLISH;
		// Locale.ENGLISH keeps number formatting the same across device locales.
		String message = String.format(locale, format, Arrays.copyOf(Arrays.copyOf(args, args.length), args.length));
		StringBuilder append = new StringBuilder().append(Thread.currentThread().getName()).append(": ").append(prefixedLogger.loggerDescriptor).append(" (").append(prefixedLogger.identityHash).append(") - ");
		String ret = prefixedLogger.formatLog.invoke(message);
		return append.append(ret).toString();
	}

	public final void logDebug(String message) {
		// The message is built inside a lambda rather than before the call, so the work happens
		// only when Logger invokes it.
		Logger.debug(() -> formatSingleMessage(this, message));
	}

	public final void logDebugFormatted(String format, Object... args) {
		Logger.debug(() -> formatMessageWithArgs(this, format, args));
	}
}
