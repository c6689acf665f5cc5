/*
 * Continuation frame that keeps the locals of MapStateMachine's suspending routine between
 * suspensions. On resume, invokeSuspend stores the result, sets the flag bit and calls handleState
 * with this same object, so the machine continues from the fields saved here.
 */
package app.coroutines;

import state.KeyState;

import continuations.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

public final class MapStateContinuation
    extends ContinuationImpl
{
    public Map valueMap;
    public Iterator iterator;
    public MapStateEntry entry;
    public KeyState keyState;
    public Map targetMap;
    public Object currentValue;
    public Object pendingKey;
    public int stateBits;
    /**
     * Holds the owning MapStateMachine, which is re-entered on every resume.
     */
    public final MapStateMachine pendingValue;

  public MapStateContinuation(MapStateMachine owner, ContinuationImpl completion)
  {
    super(completion);
    pendingValue = owner;
  }

  @Override
  public final Object invokeSuspend(Object result)
  {
    // pendingKey keeps the resume value for handleState.
    pendingKey = result;
    // Flags the continuation as resumed before re-entering the state machine
    stateBits = (stateBits | -2147483648);
    return pendingValue.handleState(this);
  }
}
