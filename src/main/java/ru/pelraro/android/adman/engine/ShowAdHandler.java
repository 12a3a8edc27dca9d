/*
 * Starts showing a section's banners on an admanStartCommand. It needs the shared state to be
 * ready, a data source, and a section with the command's id. The command's excluded banners are
 * removed from that section's list. If any banner remains, the ad is marked started, the display
 * is told to show, and JS receives a start request with the section id, the excluded banners and
 * the device orientation. In every other case it only logs.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;

import java.util.ArrayList;

import ru.pelraro.android.adman.Adman;
import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.bridge.request.StartRequest;
import ru.pelraro.android.adman.data.BannerData;
import ru.pelraro.android.adman.data.Section;
import ru.pelraro.android.adman.engine.command.Command;
import ru.pelraro.android.adman.engine.command.DisplayCommand;
import ru.pelraro.android.adman.engine.command.JsCallCommand;
import ru.pelraro.android.adman.engine.command.ShowAdCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class ShowAdHandler extends CommandExecutor
{
    final AdmanEngine owner;

    ShowAdHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        Command baseCommand = (Command)command;
        if (this.owner.state.isReady())
        {
            ShowAdCommand showCommand = (ShowAdCommand)baseCommand;
            boolean nothingToShow;

            if (this.owner.dataSource != null)
            {
                String sectionId = showCommand.getSectionId();
                Section section = this.owner.dataSource.getSection(sectionId);

                if (section != null)
                {
                    ArrayList banners = section.getBanners();
                    BannerData[] excluded = showCommand.getExcludedBanners();

                    if (excluded != null)
                    {
                        BannerData[] toRemove = excluded;
                        int count = toRemove.length;
                        int index = 0;

                        while (index < count)
                        {
                            BannerData banner = toRemove[index];
                            // ArrayList.remove uses equals and removes only the first match, so
                            // each excluded entry removes at most one element, and entries not in
                            // the list are skipped.
                            banners.remove(banner);
                            ++index;
                        }
                    }

                    // For example, a section with 3 banners and 3 matching exclusions leaves 0 and
                    // nothing is shown; with 2 matching, 1 remains and the ad starts.
                    if (banners.size() > 0)
                    {
                        nothingToShow = false;
                    }
                    else
                    {
                        nothingToShow = true;
                    }

                    if (!nothingToShow)
                    {
                        // Started is set before the commands go out, so the pause, resume and stop
                        // handlers accept their commands from this point on.
                        this.owner.state.setStarted(true);
                        DisplayCommand showDisplay = new DisplayCommand("displayActionShowCommand");
                        this.owner.sendCommand(showDisplay);
                        Adman adman = this.owner.adman;
                        Context context = adman.getContext();
                        int orientation = context.getResources().getConfiguration().orientation;

                        String requestSectionId = showCommand.getSectionId();
                        // JS receives the full excluded array as the command carried it, not just
                        // the entries that matched, along with the orientation read at this
                        // moment.
                        StartRequest request = new StartRequest(requestSectionId, excluded, orientation);
                        JsCallCommand callCommand = new JsCallCommand(request);
                        this.owner.sendCommand(callCommand);
                        // Returning here skips the shared "no ad to show" log below.
                        return;
                    }
                }
                else
                {
                    nothingToShow = true;
                }
            }
            else
            {
                nothingToShow = true;
            }

            if (nothingToShow)
            {
                AdmanLog.debug("no ad to show");
            }
        }
        else
        {
            AdmanLog.debug("not ready");
        }
    }
}
