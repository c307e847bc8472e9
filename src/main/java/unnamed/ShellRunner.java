/*
 * Runs a command in a spawned shell process, through su when asRoot is set, and returns exit code,
 * standard output and error output in a ShellResult. The CommandExecutor methods are fixed
 * answers: always available, an empty name, never running, and no-op setCallback and reset.
 * execute writes the command and an exit line to the shell's stdin, drains both output pipes,
 * waits for the exit and destroys any process it started.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellRunner implements CommandExecutor {
   @Override
   public void setCallback(IdCallback callback) {
   }

   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public String getName() {
      return "";
   }

   @Override
   public boolean isRunning() {
      return false;
   }

   @Override
   public void reset() {
   }

   /**
    * unusedFlag is never read. Only commands[0] is used. An empty array throws inside the try,
    * giving exit code -1, and a null first element sends only the exit line.
    */
   public static ShellResult execute(String[] commands, boolean asRoot, boolean unusedFlag) {
      int exitCode;
      String output = null;
      String errorOutput = null;
      Process process = null;
      DataOutputStream stream = null;
      BufferedReader outputReader = null;
      BufferedReader errorReader = null;
      try {
         process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
         stream = new DataOutputStream(process.getOutputStream());
         // only the first command of the array is written
         for (int i = 0; i <= 0; i++) {
            String command = commands[0];
            if (command != null) {
               stream.write(command.getBytes());
               stream.writeBytes("\n");
               stream.flush();
            }
         }
         // The trailing exit makes the shell terminate, which closes both output streams so the
         // readLine loops can end.
         stream.writeBytes("exit\n");
         stream.flush();

         StringBuilder outputBuilder = new StringBuilder();
         final StringBuilder errorBuilder = new StringBuilder();
         outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
         errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
         // Both pipes are drained while the shell runs, the error one on its own thread, so a
         // full pipe cannot block the shell before it exits.
         final BufferedReader errors = errorReader;
         Thread errorDrain = new Thread(new Runnable() {
            @Override
            public void run() {
               try {
                  String line;
                  while ((line = errors.readLine()) != null) {
                     errorBuilder.append(line);
                     errorBuilder.append("|");
                  }
               } catch (IOException e) {
               }
            }
         });
         errorDrain.start();

         String line;
         // Lines are joined with '|' and the last separator is trimmed. For example, lines "a" and
         // "b" give "a|b", and no output gives an empty string.
         while ((line = outputReader.readLine()) != null) {
            outputBuilder.append(line);
            outputBuilder.append("|");
         }
         output = outputBuilder.toString();
         if (output.length() > 0) {
            output = output.substring(0, output.length() - 1);
         }

         // The drain thread is joined before errorBuilder is read, so the error text is complete.
         errorDrain.join();
         exitCode = process.waitFor();
         errorOutput = errorBuilder.toString();
         if (errorOutput.length() > 0) {
            errorOutput = errorOutput.substring(0, errorOutput.length() - 1);
         }
      } catch (IOException e) {
         // On any failure the exit code is -1, and output and errorOutput keep whatever was set so
         // far, which may be null.
         exitCode = -1;
      } catch (Exception e) {
         exitCode = -1;
      } finally {
         try {
            if (stream != null) {
               stream.close();
            }
            if (outputReader != null) {
               outputReader.close();
            }
            if (errorReader != null) {
               errorReader.close();
            }
         } catch (IOException e) {
         }
         if (process != null) {
            process.destroy();
         }
      }
      return new ShellResult(exitCode, output, errorOutput);
   }
}
