package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends Timeout {
	public Timeout delegate;
	
	

	public ForwardingTimeout(Timeout delegate) {
		if (delegate == null)
			throw new IllegalArgumentException("delegate == null");
		this.delegate = delegate;
	}

	@Override
	public Timeout clearTimeout() {
		return delegate.clearTimeout();
	}

	@Override
	public Timeout clearDeadline() {
		return delegate.clearDeadline();
	}

	@Override
	public long getTimeoutNanos() {
		return delegate.getTimeoutNanos();
	}

	@Override
	public boolean hasDeadline() {
		return delegate.hasDeadline();
	}

	@Override
	public Timeout setTimeout(long timeout, TimeUnit unit) {
		return delegate.setTimeout(timeout, unit);
	}
	

	@Override
	public void throwIfReached() throws IOException {
		delegate.throwIfReached();
	}
	
	@Override
	public Timeout setDeadlineNanos(long deadlineNanoTime) {
		return delegate.setDeadlineNanos(deadlineNanoTime);
	}
}
