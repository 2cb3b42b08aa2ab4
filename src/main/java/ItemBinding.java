/*
 * Turns a behaviour and a list of frame definitions into timed animation tasks for menu items.
 * Before generate is called, frames are queued with addFrameDef or its aliases, the animator type
 * is set with setFrameType or setFrameTypeClass, and the behaviour is set. generate then picks a
 * list of groups, builds an animator for each group by reflection and chains each frame's start
 * regions to its end regions along a timeline. mStartTime carries the end of that timeline from
 * one call to the next, so a Stage can run bindings one after another.
 */
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ItemBinding {
	/**
	 * Timeline cursor: generate starts its first task here and, unless bit 1<<11 is set, stores
	 * the end of its last task back here.
	 */
	protected long mStartTime = 0;
	protected ArrayList frameDefs;
	protected PlayerEventInfo behaviour;
	/**
	 * Must be set before generate: it is the constructor, taking one Component2, that newAnimator
	 * uses to build one animator per group.
	 */
	protected Constructor frameConstructor;
	
	
	/**
	 * The Component2 class, looked up on first use and then shared by every instance.
	 */
	static Class frameArgClass;
	
	public ItemBinding() {
		frameDefs = new ArrayList();
	}
	
	/**
	 * Returns an empty list and leaves mStartTime as it was when the chosen list is missing or
	 * empty, when bit 1<<12 is set but nothing is selected, or when the regions already match the
	 * config's. With neither bit 1 nor bit 1<<1 set, no tasks are made but the cursor is still
	 * written back.
	 */
	public ArrayList generate(ConfigBundle config, Menu owner) throws CloneNotSupportedException {
		int i = owner.getSelectedIndex();
		
		// simple stays true only when the menu's own list and selection are used; in that case the
		// match check below reads the group from owner.getItems().
		boolean simple = true;
		IntArrayInterpolator keyAlg = new IntArrayInterpolator();
		List strobes = owner.getNamedList("ANIMATED_CONTROL_GROUP");
		ArrayList efx = new ArrayList();
		
		long lastTime;
		FloatFunction interpolator = behaviour.getInterpolator();
		
		
		// The list-choosing bits are tested in this order, so the first one set wins, and each of
		// them starts at index 0 instead of at the selection.
		if(behaviour.hasFlag(1 << 6)) {
			strobes = config.getPrimaryList();
			simple = false;
			i = 0;
		}
		else if(behaviour.hasFlag(1 << 7)) {
			strobes = config.getSecondaryList();
			simple = false;
			i = 0;
		}
		else if (behaviour.hasFlag(1 << 8)) {
			strobes = owner.getNamedList(behaviour.getGroupName());
			if(strobes == null || strobes.size() == 0)
				return efx;
			simple = false;
			i = 0;
		} else if(behaviour.hasFlag(1 << 12)) {
			if(owner.getSelectedItem() == null)
				return efx;			
			strobes = new ArrayList();
			((ArrayList) strobes).add(owner.getSelectedItem());
			simple = false;
			i = 0;
		}
		
		if(strobes == null || strobes.size() == 0)
			return efx;
		
			lastTime = mStartTime;

		// Value 2 is the same bit that selects the sequential path below, and the skip happens
		// only when a config is given.
		if(behaviour.hasFlag(2) && config != null) {
			// Nothing to do when the current regions already match the stored ones
			StatefulGroup grp = (StatefulGroup) strobes.get(i);
			if(simple)
				grp = (StatefulGroup) owner.getItems().get(i);
			
			BaseComponent anim = newAnimator(grp);
			
			int[] a = (int[])config.getRegionMap().get(grp);
			int[] b = anim.getRegions();
			
			if(b != null && a != null && arraysEqual(b, a))
				return efx;
		}
		// Parallel path: a single group with every frame chained in turn.
		if(behaviour.hasFlag(1)) {
			StatefulGroup grp = (StatefulGroup) strobes.get(i);
			Scaler status = null;
			
			BaseComponent anim = newAnimator(grp);
			
			int[] baseline = null;
			int[] oldBaseline;
			for (int k = 0; k < frameDefs.size(); k++) {
				StateHolder fd = (StateHolder) frameDefs.get(k);
				// The first frame starts from the animator's current regions, and each later frame
				// starts from the previous frame's end.
				oldBaseline = k == 0 ? anim.getRegions() : baseline;
				// fd.count picks the kind of frame: 1 adds an offset, 2 takes fixed positions or
				// the scaler's result, 3 copies the config's stored regions, 4 applies regions at
				// once without a task, and 5 asks the animator to compute them.
				if (fd.count == 1)
					baseline = addArrays(oldBaseline, fd.positions);
				else if (fd.count == 2) {
					status = fd.status;
					baseline = status == null ? fd.positions : status.resolveRegions(grp);
				} else if (fd.count == 3) {
					if (config != null)
						baseline = (int[]) config.getRegionMap()
								.get(grp);
					
				}
				else if ( (fd.count == 4) ||(fd.count == 5)) {
					if ((fd.count == 4) && (fd.status == null)){
						// this sets the lights for subsequent install lists right now.
						anim.applyRegions(fd.positions);
						// count 4 makes no task, does not move the timeline and leaves baseline as
						// it was.
						continue;
					} else {
						if (fd.count == 4) {
							anim.applyRegions(fd.status.resolveRegions(grp));
							continue;
						} else {
							baseline = anim.computeRegions();
						}
					}
				}
				
				// The listed indices are copied back from the start regions, so those channels
				// hold still during this step; for example, start {5,5}, end {9,9} and indices {0}
				// give an end of {5,9}. The clone keeps fd.positions or the config's array, which
				// baseline may share, from being changed.
				if(fd.indices != null) {
					baseline = (int[]) baseline.clone();
					for (int bk = 0; bk < fd.indices.length; bk++) 
						baseline[fd.indices[bk]] = oldBaseline[fd.indices[bk]];
				}
				
				// This creates a function to interpolate between endpoints, with its own timing mechanisms		
				AnimationTask xut = new AnimationTask(keyAlg, anim, oldBaseline, baseline, lastTime, lastTime + fd.timestamp);
				if(interpolator != null)
					xut.setInterpolator(interpolator);
				// Steps run back to back: with a start of 0 and timestamps of 100 and 50, the
				// tasks span 0–100 and 100–150.
				lastTime += fd.timestamp;
				efx.add(xut);
			}
		} else if(behaviour.hasFlag(1 << 1)) {
			int i2 = i;
			int i3 = i;
			int diff = 1;
			
			// Without bit 1<<3 the walk covers the whole list, either forward to the end or
			// backward to 0; on a wrapping menu the end is shifted by the start. For example, with
			// 5 groups, selection 2, forward and wrapping, i3 is 6 and the modulo below maps the
			// visits 2 to 6 onto 2, 3, 4, 0, 1.
			if(!behaviour.hasFlag(1 << 3)) {
				if(behaviour.hasFlag(1 << 4)) {
					i3 = strobes.size() - 1;
					if(owner.isWrapping())
						i3 += i2;
				} else {
					i3 = 0;
					if(owner.isWrapping()) {
						i3 = i2 - (strobes.size() - 1);
					}
					diff = -1;
				}
				if(behaviour.hasFlag(1 << 13)) {
					i3 += behaviour.getStepCount();
				}
			} else {
				if(behaviour.hasFlag(1 << 4)) {
					i3 = i2 + (behaviour.getStepCount() - 1);
				} else {
					i3 = i2 - (behaviour.getStepCount() - 1);
					diff = -1;
				}
				if(!owner.isWrapping()) {
					if(i3 < 0) {
						i3 = 0;
					} else if(i3 >= strobes.size()) {
						i3 = strobes.size()-1;
					}
				}
			}
			Scaler sm = null;
			int[][] oldStrobe = new int[strobes.size()][];
			int[][] strobe = new int[strobes.size()][];
			
			// Bit 1<<2 starts the walk one group past the selection, in the walking direction.
			if(behaviour.hasFlag(1 << 2)) {
				i2 = i2 + diff;
			}
			

			for (int k = 0; k < frameDefs.size(); k++) {
				StateHolder fd = (StateHolder) frameDefs.get(k);
				// p starts one step before i2 and is advanced before use, so both i2 and i3 are
				// visited.
				for (int p = i2 - diff; p != i3;) {
					p = p + diff;
					// Adding the size first keeps q in range for p as low as minus the size, which
					// happens when walking backward on a wrapping menu.
					int q = (p + strobes.size()) % strobes.size();
					StatefulGroup grp = (StatefulGroup) strobes.get(q);
					BaseComponent anim = newAnimator(grp);
					
					// still needs to keep getting modified till we have completely gone though all the instructions
					if(k == 0) {
						oldStrobe[q] = anim.getRegions();
					} else {
						oldStrobe[q] = strobe[q];
					}
					if(fd.count == 1)
						strobe[q] =  addArrays(oldStrobe[q], fd.positions);
					else if(fd.count == 2) {
						sm = fd.status;
						strobe[q] = sm == null ? fd.positions : sm.resolveRegions(grp);
					} else if(fd.count == 3){
						if (config != null) {
							if (config.getRegionMap().get(grp) != null) {
								strobe[q] = (int[])((int[])config.getRegionMap().get(grp)).clone();
							} else {
								strobe[q] = oldStrobe[q];
								// When there are no stored regions for this group, it keeps its
								// previous end and gets no task for this frame.
								continue; // copied regions but couldnt find the thing
							}
						}
					} else if(fd.count == 4 || fd.count == 5){
						if (fd.count == 4) {
							sm = fd.status;
							strobe[q] = sm == null ? fd.positions : sm.resolveRegions(grp);
							anim.applyRegions(strobe[q]);
							// The regions are applied at once with no task, and strobe[q] keeps
							// them so the next frame starts from there.
							continue;
						} else {
							strobe[q] = anim.computeRegions();
						}
					}
					
					if(fd.indices != null) {
						strobe[q] = (int[]) strobe[q].clone();
						for (int bk = 0; bk < fd.indices.length; bk++) 
							strobe[q][fd.indices[bk]] = oldStrobe[q][fd.indices[bk]];
					}
					
					// A group whose regions would not change gets no task and does not push back
					// the next group's start.
					boolean arraysEq = arraysEqual(oldStrobe[q],strobe[q]);
					
					if (!arraysEq) {
						AnimationTask xut = new AnimationTask(keyAlg, anim, oldStrobe[q], strobe[q],lastTime, lastTime + fd.timestamp);
						// Each task delays the next group by the behaviour's timestamp; for
						// example, with a timestamp of 20, three changing groups start at 0, 20
						// and 40.
						lastTime +=  behaviour.getTimestamp();
						if(interpolator != null)
							xut.setInterpolator(interpolator);
						efx.add(xut);
					}
				}
				// After each frame the timeline also moves by that frame's own duration.
				lastTime += fd.timestamp;
			}		
		}
		
		if(!behaviour.hasFlag(1 << 11)) {
			mStartTime = lastTime;
		}
		
		return efx;
	}

	/**
	 * If construction fails, the stack trace is printed and null is returned.
	 */
	private BaseComponent newAnimator(StatefulGroup grp) {
		try {
			BaseComponent anim = (BaseComponent) frameConstructor.newInstance(grp);
			return anim;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The arrays are stored as given, without copying, and this binding is passed to StateHolder
	 * as its owner.
	 */
	public void addFrameDef(int cnt, int[] positions, long timestamp, int[] indices, Scaler ts) {
		StateHolder fd = new StateHolder(this, null);
		fd.count = cnt;
		fd.positions = positions;
		fd.timestamp = timestamp;
		fd.indices = indices;
		fd.status = ts;
		frameDefs.add(fd);
	}
	/**
	 * The overloads and aliases below leave the indices and the scaler as null where they are not
	 * given.
	 */
	public void addFrameDef(int cnt, int[] positions, long timestamp, int[] indices) {
		addFrameDef(cnt, positions, timestamp, indices, null);
		
	}
	
	public void addFrameDef(int cnt, int[] positions, long timestamp) {
		addFrameDef(cnt, positions, timestamp, null, null);
		
	}

	public void addStep(int cnt, int[] positions, long timestamp) {
		addFrameDef(cnt, positions, timestamp);
	}

	public void addStep(int cnt, int[] positions, long timestamp, int[] indices) {
		addFrameDef(cnt, positions, timestamp, indices);
	}

	public void setParams(int cnt, int[] positions, long timestamp) {
		addFrameDef(cnt, positions, timestamp);
	}

	public void setRule(int cnt, int[] positions, long timestamp) {
		addFrameDef(cnt, positions, timestamp);
	}

	public void setTrigger(int cnt, int[] positions, long timestamp) {
		addFrameDef(cnt, positions, timestamp);
	}

	public void bind(int cnt, int[] positions, long timestamp) {
		addFrameDef(cnt, positions, timestamp);
	}
	
	public void setFrameType(BaseComponent ger) {
		try {
			// The frame class needs a public constructor taking one Component2. The Component2 class is loaded
			// once and cached, and a NoClassDefFoundError is thrown if it cannot be loaded.
			frameConstructor = ger.getClass().getConstructor(new Class[] {(frameArgClass != null) ? frameArgClass : (frameArgClass = getClassHelper("Component2")) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	public void setFrameTypeClass(Class f) {
		try {
			frameConstructor = f.getConstructor(new Class[] {(frameArgClass != null) ? frameArgClass : (frameArgClass = getClassHelper("Component2")) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void setTargetClass(Class f) {
		setFrameTypeClass(f);
	}

	public void setSourceClass(Class f) {
		setFrameTypeClass(f);
	}

	public void setItemClass(Class f) {
		setFrameTypeClass(f);
	}

	public void setAdapterClass(Class f) {
		setFrameTypeClass(f);
	}

	public void setComponentClass(Class f) {
		setFrameTypeClass(f);
	}

	private static Class getClassHelper(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public PlayerEventInfo getBehaviour() {
		return behaviour;
	}

	public void setBehaviour(PlayerEventInfo behaviour) {
		this.behaviour = behaviour;
	}

	public void setEventInfo(PlayerEventInfo behaviour) {
		setBehaviour(behaviour);
	}

	public void setInfo(PlayerEventInfo behaviour) {
		setBehaviour(behaviour);
	}
	
	/**
	 * Adds the arrays element by element; arrays of different lengths print a stack trace and give
	 * null.
	 */
	private int[] addArrays(int[] a, int[] b) {
		if(a.length != b.length) {
			Thread.dumpStack();
			return null;
		} else {
			int[] c = new int[a.length];
			for(int i = 0; i < a.length; i++) {
				c[i] = a[i] + b[i];
			}
			return c;
		}
	}
	
	private int[] subtractArrays(int[] a, int[] b) {
		if(a.length != b.length) {
			Thread.dumpStack();
			return null;
		} else {
			int[] c = new int[a.length];
			for(int i = 0; i < a.length; i++) {
				c[i] = a[i] - b[i];
			}
			return c;
		}
	}
	
	private boolean arraysEqual(int[] a, int[] b) {
		if (a.length == b.length) {
			for (int m = 0; m < a.length; m++) {
				if (a[m] != b[m]) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long mStartTime) {
		this.mStartTime = mStartTime;
	}

	public void setOffset(long mStartTime) {
		setStartTime(mStartTime);
	}
}
