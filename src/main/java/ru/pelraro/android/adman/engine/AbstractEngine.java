/*
 * Routes each command to the child engines that registered an executor for its name, and owns
 * those engines' lifecycle. A command either names target engines, which are tried in that order,
 * or names none and is offered to every engine in list order. A stopped command ends the routing
 * early. setEngines replaces the list, destroying the old engines and making this object each new
 * engine's command sink, so engines send further commands back through execute. After destroy,
 * execute ignores everything.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.engine.command.Command;
import ru.pelraro.android.adman.request.AdLogger;

public abstract class AbstractEngine implements CommandSink {
   private Context context;
   /**
    * Engines in the order setEngines received them; that order decides which engine runs a
    * broadcast command first.
    */
   private ArrayList<Engine> engines;
   private boolean destroyed;

   public AbstractEngine(Context context) {
      this.engines = new ArrayList();
      this.context = context;
   }

   @Override
   public final void execute(Command command) {
      // After destroy the command is dropped silently, without the no-engine log below.
      if(!this.destroyed) {
         boolean handled = false;
         String[] engineNames = command.getEngineNames();
         int index;
         String engineName;
         if(engineNames != null) {
            int count = engineNames.length;
            index = 0;

            while(true) {
               if(index >= count) {
                  break;
               }

               engineName = engineNames[index];
               // Checked before each name, so an engine that stops the command keeps engines named
               // later from seeing it.
               if(command.isStopped()) {
                  break;
               }

               Iterator iterator = this.engines.iterator();

               Engine engine;
               // find the first engine with the requested name
               while(true) {
                  if(iterator.hasNext()) {
                     engine = (Engine)iterator.next();
                     if(!engine.getName().equals(engineName)) {
                        continue;
                     }
                  } else {
                     engine = null;
                  }

                  // Only the first engine with a matching name is considered: if it lacks an
                  // executor for the command, the search for that name ends without trying other
                  // engines with the same name.
                  if(engine != null && engine.hasExecutor(command.getName())) {
                     engine.execute(command);
                     handled = true;
                  }
                  break;
               }

               ++index;
            }
         } else {
            // With no names, every engine with a matching executor runs the command; for example,
            // with WebEngine's engines an admanStopCommand reaches admanEngine and then
            // dataEngine, since both register it.
            Iterator iterator = this.engines.iterator();

            while(iterator.hasNext()) {
               Engine engine = (Engine)iterator.next();
               if(command.isStopped()) {
                  break;
               }

               if(engine.hasExecutor(command.getName())) {
                  engine.execute(command);
                  handled = true;
               }
            }
         }

         // Reached when no engine ran the command, including when every named engine was missing
         // or the command was stopped before any engine ran.
         if(!handled) {
            AdmanLog.debug("internal error: no engines for command " + command.getName());
            AdLogger.log("Internal error: no engines for command " + command.getName(), this.getClass().getName(), 50, "InternalError", "", this.context);
            return;
         }
      }

   }

   public final void setEngines(Engine[] newEngines) {
      Iterator iterator = this.engines.iterator();

      while(iterator.hasNext()) {
         Engine engine = (Engine)iterator.next();
         engine.destroy();
      }

      this.engines.clear();

      // Takes exactly the first four entries, so newEngines must hold at least four non-null
      // engines; any beyond four are ignored.
      for(int i = 0; i < 4; ++i) {
         Engine engine = newEngines[i];
         engine.setCommandSink(this);
         this.engines.add(engine);
      }

   }

   @Override
   public void destroy() {
      Iterator iterator = this.engines.iterator();

      while(iterator.hasNext()) {
         Engine engine = (Engine)iterator.next();
         engine.destroy();
      }

      this.engines.clear();
      this.context = null;
      this.destroyed = true;
   }

   @Override
   public boolean isDestroyed() {
      return this.destroyed;
   }
}
